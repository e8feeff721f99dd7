package com.ixranix.khaledhabbachi.mylibraryprayer.db;

import app.data.PlaceDao;
import database.SoundAdapter;

public abstract class PlaceDatabase extends SoundAdapter {
    /**
     * Implemented by PlaceDatabase_Impl, which creates one DAO lazily and reuses it.
     */
    public abstract PlaceDao getPrayerDao();
}
