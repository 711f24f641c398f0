package com.valbevel.android.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.valbevel.android.models.greendao.LocalUser;
import com.valbevel.android.models.greendao.SearchQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history and the signed-in user's local record, in the greenDAO database ApplicationController opens. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> texts(List<SearchQuery> queries) {
        List<String> texts = new ArrayList<>();
        for (SearchQuery q : queries) {
            texts.add(q.getQuery());
        }
        return texts;
    }

    private void search(long userId, int type, String text, long time) {
        SearchQueryRepository.insertOrPromote(context, new SearchQuery(null, userId, type, text, new Date(time)));
    }

    @Test
    public void recentSearchesAreTheUsersNewestOfTheTypeWithoutRepeats() {
        search(1, 1, "soho", 1000);
        search(1, 1, "brooklyn", 2000);
        search(1, 1, "queens", 3000);
        search(1, 2, "shoes", 4000);   // another search type
        search(2, 1, "harlem", 5000);  // another user
        assertEquals(Arrays.asList("queens", "brooklyn", "soho"), texts(SearchQueryRepository.getRecentQueriesForUser(context, 1, 1, 5)));

        search(1, 1, "soho", 0);       // searched again: moves to the top, no second row
        assertEquals(Arrays.asList("soho", "queens"), texts(SearchQueryRepository.getRecentQueriesForUser(context, 1, 1, 2)));
        assertEquals(3, SearchQueryRepository.getRecentQueriesForUser(context, 1, 1, 5).size());

        SearchQueryRepository.deleteQueriesForUser(context, 1, 1);
        assertEquals(0, SearchQueryRepository.getRecentQueriesForUser(context, 1, 1, 5).size());
        assertEquals(Arrays.asList("shoes"), texts(SearchQueryRepository.getRecentQueriesForUser(context, 1, 2, 5)));
        assertEquals(Arrays.asList("harlem"), texts(SearchQueryRepository.getRecentQueriesForUser(context, 2, 1, 5)));
    }

    @Test
    public void localUserIsKeptUnderTheServersUserId() {
        assertNull(LocalUserRepository.getUser(context, 42));
        LocalUser user = new LocalUser(42L);
        user.setName("Ann");
        user.setFollowingCount(3);
        LocalUserRepository.insertOrUpdate(context, user);

        LocalUser again = new LocalUser(42L);   // the next profile load replaces the record
        again.setName("Ann B");
        again.setFollowingCount(3);
        LocalUserRepository.insertOrUpdate(context, again);

        LocalUser stored = LocalUserRepository.getUser(context, 42);   // as FollowUserJob bumps the count
        assertEquals("Ann B", stored.getName());
        stored.setFollowingCount(stored.getFollowingCount() + 1);
        LocalUserRepository.updateUser(context, stored);
        assertEquals(4, LocalUserRepository.getUser(context, 42).getFollowingCount());
        assertEquals(42L, LocalUserRepository.getUser(context, 42).getUserId());

        LocalUserRepository.deleteUser(context, 42);
        assertNull(LocalUserRepository.getUser(context, 42));
    }
}
