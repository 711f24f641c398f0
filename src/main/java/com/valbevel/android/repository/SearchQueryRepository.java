package com.valbevel.android.repository;

import android.content.Context;

import c.a.a.d.e_2;
import c.a.a.d.f_2;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.greendao.SearchQuery;
import com.valbevel.android.models.greendao.SearchQueryDao;

import java.util.Date;
import java.util.List;

public class SearchQueryRepository {
    /**
     * A match needs the same user id, search type and query text. If several match, only the first
     * gets a new timestamp, and no duplicate is inserted.
     */
    public static void insertOrPromote(Context context, SearchQuery searchQuery) {
        List<SearchQuery> queries = getSearchQueryForUser(context, searchQuery);
        if (queries == null || queries.size() == 0) {
            getDao(context).insert(searchQuery);
        } else {
            queries.get(0).setTimestamp(new Date());
            getDao(context).update(queries.get(0));
        }
    }

    public static List<SearchQuery> getRecentQueriesForUser(Context context,
                                                            long userId,
                                                            int searchType,
                                                            int limit) {
        e_2<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        // The empty f_2 array adds no conditions beyond user id and search type.
        queryBuilder.a(queryBuilder.a(
            SearchQueryDao.Properties.UserId.a(userId),
            SearchQueryDao.Properties.Searchtype.a(searchType),
            new f_2[0]));

        // The limit is applied by the query builder.
        return queryBuilder.a(SearchQueryDao.Properties.Timestamp)
            .a(limit)
            .c();
    }

    public static void deleteQueriesForUser(Context context, long userId, int searchType) {
        e_2<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        // Same condition as getRecentQueriesForUser. Query text is ignored, so every entry of this
        // type for the user matches.
        queryBuilder.a(queryBuilder.a(
            SearchQueryDao.Properties.UserId.a(userId),
            SearchQueryDao.Properties.Searchtype.a(searchType),
            new f_2[0]));
        queryBuilder.b().b();
    }

    private static List<SearchQuery> getSearchQueryForUser(Context context, SearchQuery query) {
        e_2<SearchQuery> queryBuilder = getDao(context).queryBuilder();
        // Unlike the other two queries, this one also requires matching query text.
        queryBuilder.a(queryBuilder.a(
            SearchQueryDao.Properties.UserId.a(query.getUserId()),
            SearchQueryDao.Properties.Searchtype.a(query.getSearchtype()),
            new f_2[]{SearchQueryDao.Properties.Query.a(query.getQuery())}));

        return queryBuilder.c();
    }

    private static SearchQueryDao getDao(Context context) {
        return ((ApplicationController) context.getApplicationContext())
            .getDaoSession()
            .getSearchQueryDao();
    }
}
