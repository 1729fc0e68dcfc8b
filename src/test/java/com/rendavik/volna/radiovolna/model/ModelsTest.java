/*
 * These tests cover the data models: LastSong's split into artist and song, the frequency and
 * description text of Station and OneStation, and a Parcel round trip for each Parcelable model.
 * Models are built from JSON with a plain Gson instance, so they hold exactly what the given keys
 * fill. roundTrip writes a model to one Parcel, reads it back, and requires that reading consumed
 * every byte written. assertSameFields then compares the two objects field by field through
 * reflection. Nested Parcelables and lists are compared by their marshalled bytes.
 */
package com.rendavik.volna.radiovolna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.rendavik.volna.radiovolna.model.station.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    private static final Gson GSON = new Gson();
    /**
     * A Station with every key filled, also reused below as the nested similar_genre and
     * similar_city entries.
     */
    private static final String STATION = "{\"id\":2,\"title\":\"Volna Rock\",\"fm\":\"98.2\",\"fm_prefix\":\"FM\","
            + "\"image\":\"stations/volna_rock.png\",\"song\":\"Osen\",\"genres\":\"rock, indie\","
            + "\"coordinates\":\"55.75, 37.61\",\"country\":\"Russia\",\"city\":\"Moscow\"}";

    @Test
    public void lastSongSplitsArtistAndSong() {
        // "Queen - Radio Ga Ga" has one dash separator, so it splits into artist and song, and
        // toString joins them back unchanged.
        LastSong both = new LastSong("Queen - Radio Ga Ga");
        assertEquals("Queen", both.getArtist());
        assertEquals("Radio Ga Ga", both.getSong());
        assertEquals("Queen - Radio Ga Ga", both.toString());
        // No separator keeps the whole text, two separators or null give an empty string, and text
        // from the last_song key stays whole even with two separators.
        assertEquals("Jingle", new LastSong("Jingle").toString());
        assertEquals("", new LastSong("A - B - C").toString());
        assertEquals("", new LastSong((String) null).toString());
        assertEquals("News - 12:00 - live", GSON.fromJson("{\"last_song\":\"News - 12:00 - live\"}", LastSong.class).toString());
    }

    @Test
    public void frequencyAndDescription() {
        Station station = GSON.fromJson(STATION, Station.class);
        // getRF joins fm and fm_prefix with a space, so "98.2" and "FM" give "98.2 FM".
        assertEquals("98.2 FM", station.getRF());
        assertEquals("Osen", station.getDescription());
        // Without a song, the description becomes coordinates, " / ", then genres, and with empty
        // genres only the coordinates remain.
        station.setSong(null);
        assertEquals("55.75, 37.61 / rock, indie", station.getDescription());
        station.setGenres("");
        assertEquals("55.75, 37.61", station.getDescription());
        // A null prefix empties the whole frequency, not just its suffix.
        station.setFm_prefix(null);
        assertEquals("", station.getRF());

        // OneStation reads its prefix from the key "prefix" and its genres as a list of tag_id
        // objects, joined with ", " in the description.
        OneStation one = GSON.fromJson("{\"fm\":\"1010\",\"prefix\":\"AM\",\"coordinates\":\"40.71\","
                + "\"genres\":[{\"tag_id\":\"blues\"},{\"tag_id\":\"jazz\"}]}", OneStation.class);
        assertEquals("1010 AM", one.getRF());
        assertEquals("40.71 / blues, jazz", one.getDescription());
        // With no fm the frequency is empty even though a prefix is set, and with no genres there
        // is no " / " part.
        OneStation bare = GSON.fromJson("{\"prefix\":\"AM\",\"coordinates\":\"40.71\"}", OneStation.class);
        assertEquals("", bare.getRF());
        assertEquals("40.71", bare.getDescription());
    }

    @Test
    public void parcelledModelsComeBackWithEveryField() throws Exception {
        // The artist and song keys are given as well, so every plain field is non-null for the
        // comparison.
        LastSong lastSong = GSON.fromJson("{\"last_song\":\"Kino - Gruppa krovi\",\"artist\":\"Kino\",\"song\":\"Gruppa krovi\"}", LastSong.class);
        Station station = GSON.fromJson(STATION, Station.class);
        // The similar lists hold one and two stations, and their marshalled bytes must match after
        // the round trip.
        OneStation one = GSON.fromJson("{\"id\":1,\"title\":\"Radio Volna\",\"author\":\"Volna\",\"url\":\"http://h/stream/1\","
                + "\"image\":\"stations/volna.png\",\"pic\":\"pics/volna.png\",\"fm\":\"101.5\",\"prefix\":\"FM\","
                + "\"country\":\"Russia\",\"city\":\"Moscow\",\"genres_group_id\":1,\"cities_group_id\":100,\"enabled\":1,"
                + "\"coordinates\":\"55.75, 37.61\",\"last_song\":\"Kino - Gruppa krovi\",\"similar_genre\":[" + STATION + "],\"similar_city\":[" + STATION + "," + STATION + "]}",
                OneStation.class);
        // Built by its constructor and holding a nested LastSong, which is compared by marshalled
        // bytes.
        ShortStation shortStation = new ShortStation(1, "Radio Volna", "http://h/stream/1", "stations/volna.png", "101.5 FM", lastSong);
        City city = GSON.fromJson("{\"id\":100,\"name\":\"Moscow\",\"hasSubCities\":true}", City.class);
        Continent continent = GSON.fromJson("{\"id\":1,\"name\":\"Europe\"}", Continent.class);
        Song song = GSON.fromJson("{\"artist\":\"Queen\",\"song\":\"Radio Ga Ga\",\"time\":\"12:05\",\"image\":\"songs/queen.jpg\"}", Song.class);

        assertSameFields(lastSong, roundTrip(lastSong, LastSong.CREATOR));
        assertSameFields(station, roundTrip(station, Station.CREATOR));
        // playlist and genres are left out because OneStation does not parcel them.
        assertSameFields(one, roundTrip(one, OneStation.CREATOR), "playlist", "genres");
        assertSameFields(shortStation, roundTrip(shortStation, ShortStation.CREATOR));
        assertSameFields(city, roundTrip(city, City.CREATOR));
        assertSameFields(continent, roundTrip(continent, Continent.CREATOR));
        assertSameFields(song, roundTrip(song, Song.CREATOR));
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The parcel is rewound, because the creator reads from the current position.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Position equals size only when the reader consumed exactly what the writer wrote, so a
        // field written but not read fails here, and a field read but not written fails here too.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    /** Every instance field but the ones the model does not parcel; nested models and lists byte for byte. */
    private static void assertSameFields(Object expected, Object actual, String... notParcelled) throws Exception {
        for (Field field : expected.getClass().getDeclaredFields()) {
            // Static fields such as CREATOR are skipped, along with the named fields.
            if (Modifier.isStatic(field.getModifiers()) || asList(notParcelled).contains(field.getName())) continue;
            field.setAccessible(true);
            Object value = field.get(expected);
            // Nested models and lists are compared as Parcel bytes, so they need no equals method.
            if (Parcelable.class.isAssignableFrom(field.getType()) || List.class.isAssignableFrom(field.getType())) {
                assertArrayEquals(field.getName(), marshall(value), marshall(field.get(actual)));
            } else {
                // Every plain field must be non-null in the original, so a field the JSON left
                // null cannot pass by matching null in the copy.
                assertNotNull(field.getName(), value);
                assertEquals(field.getName(), value, field.get(actual));
            }
        }
    }

    private static byte[] marshall(Object value) {
        Parcel parcel = Parcel.obtain();
        // writeValue accepts null, Parcelables and Lists alike, and tags each value with its type.
        parcel.writeValue(value);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
