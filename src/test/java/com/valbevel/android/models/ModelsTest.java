package com.valbevel.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the models that the screens and jobs read, and the parcels that carry them between screens. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /** Gives every plain field (text, number, flag) of the model its own value; flags alternate, starting with odd. */
    private static <T> T filled(T model, int odd) throws IllegalAccessException {
        int n = 0;
        for (Field f : model.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            Class<?> type = f.getType();
            n++;
            if (type == String.class) f.set(model, f.getName() + n);
            else if (type == int.class) f.setInt(model, n);
            else if (type == long.class) f.setLong(model, 1000L + n);
            else if (type == double.class) f.setDouble(model, n + 0.5);
            else if (type == float.class) f.setFloat(model, n + 0.25f);
            else if (type == boolean.class) f.setBoolean(model, n % 2 == odd);
        }
        return model;
    }

    /** Sends filled models through a parcel: every field but those left out comes back as it was. */
    private static void assertCarried(Supplier<Parcelable> model, Parcelable.Creator<?> creator, String... leftOut)
            throws IllegalAccessException {
        Set<String> lost = new TreeSet<>();
        for (int odd = 0; odd < 2; odd++) {
            Parcelable sent = filled(model.get(), odd);
            Parcel parcel = Parcel.obtain();
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Object copy = creator.createFromParcel(parcel);
            assertEquals("all that is written is read", parcel.dataSize(), parcel.dataPosition());
            for (Field f : sent.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (!Modifier.isStatic(f.getModifiers()) && !Objects.equals(f.get(sent), f.get(copy))) {
                    lost.add(f.getName());
                }
            }
        }
        lost.removeAll(Arrays.asList(leftOut));
        assertEquals("lost in the parcel", Collections.emptySet(), lost);
    }

    @Test
    public void parcelsCarryEachFieldUnderItsOwnName() throws Exception {
        // left out, as each model says: local upload state, card layout and explore fields
        assertCarried(Product::new, Product.CREATOR, "cardSize", "cardType", "exploreStoreLogo", "exploreStoreName",
                "hasUploadedImages", "isFollowing", "pinterestBoard", "shareToFacebook", "shareToTwitter",
                "totalCommentsCount", "totalLikes", "videoThumbnail");
        assertCarried(Moment::new, Moment.CREATOR, "cardSize", "hasUploadedImages", "taggedStoreId");
        assertCarried(Event::new, Event.CREATOR, "hasUploadedImages");
        assertCarried(Store::new, Store.CREATOR);
        assertCarried(User::new, User.CREATOR);
        assertCarried(ProductCategory::new, ProductCategory.CREATOR);
        assertCarried(Tag::new, Tag.CREATOR);
        assertCarried(() -> new Country("Canada", "ca", 1), Country.CREATOR);
        assertCarried(() -> new TokenPair("access", "refresh", "firebase"), TokenPair.CREATOR);
        assertCarried(() -> new OrderIdentifier(1, 2, "order"), OrderIdentifier.CREATOR);
        assertCarried(() -> new GroupIdentifier(1, Arrays.asList(2L, 3L), "group"), GroupIdentifier.CREATOR);
    }

    @Test
    public void storeCardShowsTheOwnerOrTheBusiness() {
        Store store = new Store();
        store.store_name = "Corner Shop";
        store.logo = "logo.png";
        assertEquals("Corner Shop", store.getShopName());       // no owner linked
        store.user = new User();
        store.user.name = "ann lee";
        store.user.picture = "ann.png";
        assertEquals("Ann Lee", store.getShopName());
        assertEquals("ann.png", store.getDisplayPicture());
        store.asBusiness = true;
        assertEquals("Corner Shop", store.getDisplayName());
        assertEquals("logo.png", store.getDisplayPicture());

        assertFalse(store.hasValidLocation());
        store.location = new Coordinates(0, 10);
        assertTrue(store.hasValidLocation());
        store.location = new Coordinates(0, 0);                 // unset
        assertFalse(store.hasValidLocation());
        store.location = new Coordinates(91, 10);
        assertFalse(store.hasValidLocation());
    }

    @Test
    public void paymentPicksTheCardById() {
        CreditCard visa = new CreditCard();
        visa.id = "c1";
        visa.brand = CreditCard.VISA;
        visa.last4 = "4242";
        CreditCard master = new CreditCard();
        master.id = "c2";
        master.brand = CreditCard.MASTERCARD;
        master.last4 = "4444";
        List<CreditCard> cards = Arrays.asList(visa, master);
        assertSame(master, CreditCard.getCardFromList(cards, "c2"));
        assertNull(CreditCard.getCardFromList(cards, "c3"));
        assertEquals("MC 4444", master.getShortDescription());
        assertEquals("Visa 4242", visa.getShortDescription());
    }
}
