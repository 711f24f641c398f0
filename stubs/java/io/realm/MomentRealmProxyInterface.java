// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Moment: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

import com.valbevel.android.models.Comment;
import com.valbevel.android.models.Coordinates;
import com.valbevel.android.models.User;
import com.valbevel.android.models.UserMedia;

public interface MomentRealmProxyInterface {
    public String realmGet$address1();
    public String realmGet$address2();
    public String realmGet$cardSize();
    public String realmGet$cardType();
    public String realmGet$description();
    public boolean realmGet$hasUploadedImages();
    public int realmGet$id();
    public boolean realmGet$isFollowing();
    public boolean realmGet$isLiked();
    public RealmList<Comment> realmGet$latestComments();
    public Coordinates realmGet$location();
    public float realmGet$rating();
    public int realmGet$realmId();
    public int realmGet$storeId();
    public int realmGet$taggedStoreId();
    public String realmGet$title();
    public int realmGet$totalCommentsCount();
    public int realmGet$totalLikes();
    public User realmGet$user();
    public long realmGet$userId();
    public UserMedia realmGet$userMedia();
    public void realmSet$address1(String value);
    public void realmSet$address2(String value);
    public void realmSet$cardSize(String value);
    public void realmSet$cardType(String value);
    public void realmSet$description(String value);
    public void realmSet$hasUploadedImages(boolean value);
    public void realmSet$id(int value);
    public void realmSet$isFollowing(boolean value);
    public void realmSet$isLiked(boolean value);
    public void realmSet$latestComments(RealmList<Comment> value);
    public void realmSet$location(Coordinates value);
    public void realmSet$rating(float value);
    public void realmSet$realmId(int value);
    public void realmSet$storeId(int value);
    public void realmSet$taggedStoreId(int value);
    public void realmSet$title(String value);
    public void realmSet$totalCommentsCount(int value);
    public void realmSet$totalLikes(int value);
    public void realmSet$user(User value);
    public void realmSet$userId(long value);
    public void realmSet$userMedia(UserMedia value);
}
