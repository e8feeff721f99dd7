/*
 * Declares the abstract Room database that exposes the PlaceDao for stored places.
 */
package com.ixranix.khaledhabbachi.mylibraryprayer.db;

import app.data.PlaceDao;
import androidx.room.RoomDatabase;

public abstract class PlaceDatabase extends RoomDatabase {
    public abstract PlaceDao getPlaceDao();
}
