#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AARs that maven-dependency-plugin copied,
# compiles the resources with Debian's aapt (R.java and resources.ap_ for Robolectric) and writes
# BuildConfig. Usage: prepare.sh TARGET_DIR BUILD_TYPE
set -euo pipefail
target="$1"
build_type="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
package=com.rendavik.volna.radiovolna
gen="$target/generated-sources/android"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$gen"

# Unpacks one AAR and its jars into the given classes folder, once.
unpack() {
    local aar="$1" classes="$2" dir
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    done
    touch "$dir/.done"
}

res_args=(-S "$base/src/main/res")
extra=()
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra_packages="$(IFS=:; echo "${extra[*]}")"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra_packages" \
    -F "$target/resources.ap_"

mkdir -p "$gen/${package//.//}" "$target/assets"
cat > "$gen/${package//.//}/BuildConfig.java" <<JAVA
package $package;

public final class BuildConfig {
    public static final boolean DEBUG = "debug".equals("$build_type");
    public static final String APPLICATION_ID = "$package";
    public static final String BUILD_TYPE = "$build_type";
}
JAVA

# Robolectric finds the app's manifest and binary resources through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=$package
PROPS
