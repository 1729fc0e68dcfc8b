#!/usr/bin/env bash
# Builds the app and runs its tests in Robolectric. Installs Debian's aapt and the framework
# resources first when they are missing. Extra arguments go to Maven (e.g. -Dtest=...).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update && apt-get install -y aapt android-framework-res
fi
mvn -B clean test "$@"
