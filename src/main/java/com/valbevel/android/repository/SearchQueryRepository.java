/*
 * Keeps a per-user history of search strings in greenDAO, grouped by search type. insertOrPromote
 * adds a query or refreshes the timestamp of an identical one, getRecentQueriesForUser lists
 * queries newest first, and deleteQueriesForUser clears one type for one user. All of these
 * methods reach the SearchQueryDao through the application's DaoSession.
 */
package com.valbevel.android.repository;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.greendao.SearchQuery;
import com.valbevel.android.models.greendao.SearchQueryDao;

import java.util.Date;
import java.util.List;

public class SearchQueryRepository {
    public static void insertOrPromote(Context context, SearchQuery searchQuery) {
        // Matches on user, search type and exact query text.
        List<SearchQuery> queries = getSearchQueryForUser(context, searchQuery);
        if (queries == null || queries.size() == 0) {
            getDao(context).insert(searchQuery);
        } else {
            // Refreshing the timestamp moves the existing entry to the top of
            // getRecentQueriesForUser's newest-first order instead of adding a duplicate; only the
            // first match is touched.
            queries.get(0).setTimestamp(new Date());
            getDao(context).update(queries.get(0));
        }
    }

    public static List<SearchQuery> getRecentQueriesForUser(Context context,
                                                            long userId,
                                                            int searchType,
                                                            int limit) {
        QueryBuilder<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        // The empty WhereCondition array adds no conditions beyond user id and search type.
        queryBuilder.where(queryBuilder.and(
            SearchQueryDao.Properties.UserId.eq(userId),
            SearchQueryDao.Properties.Searchtype.eq(searchType),
            new WhereCondition[0]));

        // Returns the newest first, capped at limit: with limit 5 and eight stored queries, the
        // five latest timestamps come back.
        return queryBuilder.orderDesc(SearchQueryDao.Properties.Timestamp)
            .limit(limit)
            .list();
    }

    public static void deleteQueriesForUser(Context context, long userId, int searchType) {
        QueryBuilder<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        queryBuilder.where(queryBuilder.and(
            SearchQueryDao.Properties.UserId.eq(userId),
            SearchQueryDao.Properties.Searchtype.eq(searchType),
            new WhereCondition[0]));
        // Removes every query of this type for the user; queries of other search types are kept.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static List<SearchQuery> getSearchQueryForUser(Context context, SearchQuery query) {
        QueryBuilder<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        queryBuilder.where(queryBuilder.and(
            SearchQueryDao.Properties.UserId.eq(query.getUserId()),
            SearchQueryDao.Properties.Searchtype.eq(query.getSearchtype()),
            new WhereCondition[]{SearchQueryDao.Properties.Query.eq(query.getQuery())}));

        return queryBuilder.list();
    }

    private static SearchQueryDao getDao(Context context) {
        return ((ApplicationController) context.getApplicationContext())
            .getDaoSession()
            .getSearchQueryDao();
    }
}
