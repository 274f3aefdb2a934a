/*
 * Immutable holder for one MediaStore audio row. Its constructor arguments follow the query's
 * column order: id, title, artist, duration in milliseconds, then file path.
 */
package com.jalreria.volume.booster.mega.equilizer;

/**
 * One song read from MediaStore.
 */
public class SongStruct {
    /**
     * Ids and durations are boxed Longs, so comparing two of them needs equals rather than ==.
     */
    private Long idSong;
    private String nameSong;
    private String nameArtist;
    private Long durationSong;
    private String songpath;

    public SongStruct(Long idSong, String nameSong, String nameArtist, Long durationSong, String songpath) {
        this.idSong = idSong;
        this.nameSong = nameSong;
        this.nameArtist = nameArtist;
        this.durationSong = durationSong;
        this.songpath = songpath;
    }

    public Long getIdSong() {
        return idSong;
    }

    public String getNameSong() {
        return nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    public String getSongpath() {
        return songpath;
    }
}
