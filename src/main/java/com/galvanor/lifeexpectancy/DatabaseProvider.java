package com.galvanor.lifeexpectancy;

/**
 * Provides access to the database.
 */
interface DatabaseProvider
{
    /**
     * Get the database.
     */
    AppDatabase getDatabase();
}
