/*
 * Static helpers that persist LocalUser rows through greenDAO. Each one fetches the LocalUserDao
 * from the DaoSession held by the application object, so any Context whose application is an
 * ApplicationController works.
 */
package com.valbevel.android.repository;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.greendao.LocalUser;
import com.valbevel.android.models.greendao.LocalUserDao;

public class LocalUserRepository {

    public static void insert(Context context, LocalUser user) {
        getDao(context).insert(user);
    }

    public static void insertOrUpdate(Context context, LocalUser user) {
        // Unlike insert, this overwrites a row that already has the same key.
        getDao(context).insertOrReplace(user);
    }

    public static void updateUser(Context context, LocalUser user) {
        getDao(context).update(user);
    }

    public static LocalUser getUser(Context context, long userId) {
        QueryBuilder<LocalUser> queryBuilder = getDao(context).queryBuilder();
        queryBuilder.where(LocalUserDao.Properties.Id.eq(userId));
        // limit(1) keeps unique() to at most one row; it yields null when no user has this id.
        LocalUser localUser = queryBuilder.limit(1).unique();

        return localUser;
    }

    public static void deleteUser(Context context, long userId) {
        QueryBuilder<LocalUser> queryBuilder = getDao(context).queryBuilder();
        queryBuilder.where(LocalUserDao.Properties.Id.eq(userId));
        // Deletes directly in the database; entities already loaded into the session stay
        // attached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static LocalUserDao getDao(Context context) {
        return ((ApplicationController) context.getApplicationContext())
            .getDaoSession().getLocalUserDao();
    }
}
