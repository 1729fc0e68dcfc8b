/*
 * Same JSON shape as MainStationList, typed separately for the genre stations endpoint.
 */
package com.rendavik.volna.radiovolna.data.net.response;

public class GenreStationList extends MainStationList {
}
