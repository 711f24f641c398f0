/*
 * Acts as the process-wide application object. onCreate records the instance for getInstance, then
 * sets up image loading, fonts, Firebase persistence, the greenDAO and Realm stores, a background
 * job queue and several analytics and social SDKs, and finally builds the event bus. Each Retrofit
 * API is created lazily on first request from a cached RestAdapter. Every API except getKrakenApi
 * shares the one OkHttpClient from getClient, so its interceptors and disk cache apply to all of
 * them. Login tokens, user id and GCM registration data live in one private SharedPreferences
 * file, while small in-memory fields carry chat-page and reload flags between screens.
 */
package com.valbevel.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import com.valbevel.android.infrastructure.services.CoreService;
import com.valbevel.android.infrastructure.services.GoogleService;
import com.valbevel.android.infrastructure.services.PaymentService;
import com.valbevel.android.infrastructure.services.UserService;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.infrastructure.utils.VideoRequestHandler;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.models.google.MeetupDirections;
import com.valbevel.android.models.greendao.DaoMaster;
import com.valbevel.android.models.greendao.DaoSession;
import com.valbevel.android.network.AmazonApi;
import com.valbevel.android.network.CallApi;
import com.valbevel.android.network.CoreApi;
import com.valbevel.android.network.FileApi;
import com.valbevel.android.network.GoogleApi;
import com.valbevel.android.network.KrakenApi;
import com.valbevel.android.network.LocationApi;
import com.valbevel.android.network.MessagingApi;
import com.valbevel.android.network.PaymentApi;
import com.valbevel.android.network.PushApi;
import com.valbevel.android.network.UserApi;
import com.valbevel.android.network.exclusions.AnnotationExclusionStrategy;
import com.valbevel.android.network.interceptors.AppVersionInterceptor;
import com.valbevel.android.network.interceptors.AuthInterceptor;
import com.valbevel.android.network.interceptors.CacheControlInterceptor;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.google.GooglePlacesDetailsResponse;
import com.valbevel.android.network.responses.google.ReverseGeocodeResponse;
import com.valbevel.android.network.serializers.DirectionsDeserializer;
import com.valbevel.android.network.serializers.GooglePlacesDeserializer;
import com.valbevel.android.network.serializers.ISODateAdapter;
import com.valbevel.android.network.serializers.MixedConverter;
import com.valbevel.android.network.serializers.PaymentDeserializer;
import com.valbevel.android.network.serializers.ReverseGeocodeDeserializer;
import com.valbevel.android.ui.utils.PinterestUtils;
import com.firebase.client.Firebase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.converter.SimpleXMLConverter;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Overriding Application class to implement a singleton pattern
 */
public class ApplicationController extends ValbevelApplication {

    // region member variables
    private static final String ACCESS_TOKEN_NAME = "com.valbevel.preferences.access_token";
    /**
     * Keys inside the PREFS_NAME file. Login, Logout, getTokens and isLoggedIn use the three token
     * keys and USER_ID, while storeGcmToken, getGcmId and clearGcmToken use the GCM id and its two
     * version keys.
     */
    private static final String FIREBASE_TOKEN_NAME = "com.valbevel.preferences.firebase_token";
    private static final String GCM_ID = "com.valbevel.preferences.gcm_id";
    /**
     * Public so other code can open the same preferences file; every read and write in this class
     * goes through it.
     */
    public static final String PREFS_NAME = "com.valbevel.preferences";
    private static final String REFRESH_TOKEN_NAME = "com.valbevel.preferences.refresh_token";
    private static final String REGISTERED_OS_VERSION = "com.valbevel.preferences.os_version_gcm";
    private static final String REGISTERED_VERSION = "com.valbevel.preferences.app_version_gcm";
    public static final String TAG = "ApplicationController";
    private static final String USER_ID = "com.valbevel.preferences.user_id";

    /**
     * Set in onCreate; getInstance returns null if called before the platform has run onCreate on
     * this object.
     */
    private static ApplicationController sInstance;

    /**
     * Each API below is paired with the RestAdapter that creates it; both start null, are built on
     * the first call to the matching getter, and are then reused for the life of the process.
     */
    private RestAdapter mAmazonAdapter;
    private AmazonApi mAmazonApi;
    private Bus mBus;
    private RestAdapter mCallAdapter;
    private CallApi mCallApi;
    private OkHttpClient mClient;
    private RestAdapter mCoreAdapter;
    private CoreApi mCoreApi;
    private DaoSession mDaoSession;
    private RestAdapter mFileAdapter;
    private FileApi mFileApi;
    private GoogleApi mGoogleApi;
    private RestAdapter mGooglePlacesAdapter;
    private JobManager mJobManager;
    private RestAdapter mKrakenAdapter;
    private KrakenApi mKrakenApi;
    private RestAdapter mLocationAdapter;
    private LocationApi mLocationApi;
    private RestAdapter mLoginAdapter;
    private MessagingApi mMessaginApi;
    private RestAdapter mMessagingAdapter;
    private RestAdapter mPaymentAdapter;
    private PaymentApi mPaymentApi;
    private RestAdapter mPushAdapter;
    private PushApi mPushApi;
    private UserApi mUserApi;

    /**
     * Set by one screen and read by another through the setReload and shouldReload methods; they
     * start false and change only when a setter is called.
     */
    private boolean reloadMyStore;
    private boolean reloadMyRequests;

    /**
     * Used to discover current page for incoming messages
     */
    private String chatPageId;

    private RefWatcher refWatcher;
    // endregion

    // region helper methods

    private static int getAppVersion(Context context) {
        // Reads the version code for this app's own package name; NameNotFoundException is
        // rethrown unchecked, so getGcmId and storeGcmToken never handle it.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Returns the object stored by onCreate, or null if called before it.
     */
    public static synchronized ApplicationController getInstance() {
        return sInstance;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Casts the application context, so the context passed in must come from a process whose
        // application class is this one; otherwise a ClassCastException is thrown.
        ApplicationController application = (ApplicationController) context.getApplicationContext();
        return application.refWatcher;
    }

    private void setUpDatabase() {
        // Opens, creating if needed, the greenDAO SQLite file and keeps one session in mDaoSession
        // for getDaoSession.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "com.valbevel.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();

        // When the stored schema no longer matches the model classes, the Realm file is deleted
        // and recreated instead of migrated, so its data is lost in that case.
        RealmConfiguration.Builder realmConfigurationBuilder = new RealmConfiguration.Builder(getApplicationContext());
        Realm.setDefaultConfiguration(realmConfigurationBuilder.deleteRealmIfMigrationNeeded().build());
    }

    private void setUpJobManager() {
        // Allows one to five consumer threads. loadFactor 1 adds a consumer for each waiting job
        // until the maximum is reached, and consumers above the minimum stop after 120 idle
        // seconds.
        Configuration.Builder builder = new Configuration.Builder(this);

        Configuration configuration = builder.customLogger(new com.path.android.jobqueue.log.CustomLogger() {
            private static final String TAG = "JOBS";

            @Override
            public boolean isDebugEnabled() {
                // Reporting debug as enabled makes the queue call d for its debug messages, which
                // are written at warning level under the JOBS tag.
                return true;
            }

            @Override
            public void d(String text, Object... args) {
                // The text is used as a String.format pattern with the supplied args.
                Log.w(TAG, String.format(text, args));
            }

            @Override
            public void e(Throwable t, String text, Object... args) {
                Log.e(TAG, String.format(text, args), t);
            }

            @Override
            public void e(String text, Object... args) {
                Log.e(TAG, String.format(text, args));
            }
        })
                .minConsumerCount(1)
                .maxConsumerCount(5)
                .loadFactor(1)
                .consumerKeepAlive(120)
                .build();

        // getJobManager returns null until onCreate has run this method.
        mJobManager = new JobManager(this, configuration);
    }

    // endregion


    public void Login(long userId, TokenPair tokens) {
        // Writes both tokens, the Firebase token and the user id in one edit. commit is
        // synchronous, so getTokens, isLoggedIn and getUserId_2 see the new values once this
        // returns.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(ACCESS_TOKEN_NAME, tokens.access_token);
        editor.putString(REFRESH_TOKEN_NAME, tokens.refresh_token);
        editor.putString(FIREBASE_TOKEN_NAME, tokens.firebase_token);
        // Stored as a long; getUserId_2 also accepts an older int value under this key.
        editor.putLong(USER_ID, userId);

        editor.commit();
    }

    public void Logout() {
        // Delete user's login details
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Removes exactly the keys Login wrote. The GCM id and its version keys stay, and only
        // clearGcmToken removes them.
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(ACCESS_TOKEN_NAME);
        editor.remove(REFRESH_TOKEN_NAME);
        editor.remove(FIREBASE_TOKEN_NAME);
        editor.remove(USER_ID);

        editor.commit();

        // Call other logout clean up methods
        com.twitter.sdk.android.Twitter.logOut();
        // The social sign-outs run after local credentials are gone, so isLoggedIn already returns
        // false by then.
        PinterestUtils.logout();
    }

    public void clearGcmToken() {
        // Delete gcm id
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Clears the GCM id together with both recorded versions, so getGcmId returns an empty
        // string afterwards.
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(GCM_ID);
        editor.remove(REGISTERED_VERSION);
        editor.remove(REGISTERED_OS_VERSION);

        editor.commit();
    }

    public AmazonApi getAmazonApi() {
        // Adapter and API are checked separately: the adapter is built once, and the API interface
        // is created from whichever adapter exists.
        if (mAmazonAdapter == null) {
            Gson gson = new Gson();

            // Wraps a Gson converter and a SimpleXML converter, so MixedConverter decides which
            // format this API's bodies use.
            mAmazonAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.AMAZON)
                    .setClient(new OkClient(getClient()))
                    .setConverter(new MixedConverter(new GsonConverter(gson), new SimpleXMLConverter()))
                    .build();
        }
        if (mAmazonApi == null) {
            mAmazonApi = mAmazonAdapter.create(AmazonApi.class);
        }
        return mAmazonApi;
    }

    public Bus getBus() {
        // The first call builds the bus and its services, which also creates the user, payment,
        // core and Google APIs and the shared client. onCreate makes this call at startup.
        if (mBus == null) {
            // Seed the bus
            mBus = new AntBus();

            // Api
            UserService userService = new UserService(getUserService(), mBus);
            PaymentService paymentService = new PaymentService(getPaymentApi(), mBus);
            CoreService coreService = new CoreService(getCoreApi(), mBus);
            GoogleService googleService = new GoogleService(getGoogleApi(), mBus);
            // Called only so the push adapter and API exist early; the result is not kept here.
            getPushApi();

            // Register producers and consumers
            mBus.register(userService);
            mBus.register(paymentService);
            mBus.register(coreService);
            mBus.register(googleService);
        }
        return mBus;
    }

    public CallApi getCallApi() {
        if (mCallAdapter == null) {
            mCallAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.CALL)   // The base API endpoint.
                    .setClient(new OkClient(getClient()))       // Use our client, allows authentication
                    .build();
        }
        if (mCallApi == null) {
            mCallApi = mCallAdapter.create(CallApi.class);
        }
        return mCallApi;
    }

    public OkHttpClient getClient() {
        // Built once and shared by every API getter except getKrakenApi.
        if (mClient == null) {
            mClient = new OkHttpClient();

            // Add interceptors
            mClient.interceptors().add(new AuthInterceptor());
            mClient.interceptors().add(new AppVersionInterceptor());
            mClient.networkInterceptors().add(new CacheControlInterceptor());

            // Add cache
            try {
                // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app's cache
                // directory.
                int cacheSize = 10 * 1024 * 1024; // 10 MiB
                File cacheDir = getApplicationContext().getCacheDir();
                Cache cache = new Cache(cacheDir, cacheSize);
                mClient.setCache(cache);
            } catch (Exception ex) {
                // A cache failure is only logged; the client is still returned, just without a
                // cache.
                Log.d(TAG, "Unable to setup cache", ex);
            }
        }
        return mClient;
    }

    public CoreApi getCoreApi() {
        if (mCoreAdapter == null) {
            // Dates go through ISODateAdapter, and AnnotationExclusionStrategy decides which
            // fields Gson skips when both reading and writing.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new ISODateAdapter())
                    .setExclusionStrategies(new AnnotationExclusionStrategy())
                    .create();

            // FULL log level sends request and response headers and bodies to Log.i under this
            // class's TAG.
            mCoreAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.CORE)
                    .setConverter(new GsonConverter(gson))
                    .setClient(new OkClient(getClient()))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.i(TAG, message);
                        }
                    })
                    .build();
        }
        if (mCoreApi == null) {
            mCoreApi = mCoreAdapter.create(CoreApi.class);
        }
        return mCoreApi;
    }

    /**
     * Get current DAO session
     */
    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public FileApi getFileApi() {
        if (mFileAdapter == null) {
            // No converter is set, so Retrofit's default Gson converter is used, and logging is
            // turned off.
            mFileAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.FILE)   // The base API endpoint.
                    .setClient(new OkClient(getClient()))       // Use our client, allows authentication
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
        if (mFileApi == null) {
            mFileApi = mFileAdapter.create(FileApi.class);
        }
        return mFileApi;
    }

    public String getGcmId() {
        // Mode 0 is the same as MODE_PRIVATE, so this reads the same file as the other methods.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // A missing id and an empty stored id both give an empty result.
        String gcmId = settings.getString(GCM_ID, "");

        if (StringUtils.isNullOrEmpty(gcmId)) {
            // Empty string
            gcmId = "";
        } else {

            // Missing versions default to Integer.MIN_VALUE, which cannot match a real version
            // code or SDK level, so an id stored without them counts as stale.
            int registeredVersion = settings.getInt(REGISTERED_VERSION, Integer.MIN_VALUE);
            int registeredOsVersion = settings.getInt(REGISTERED_OS_VERSION, Integer.MIN_VALUE);

            // Example: storeGcmToken saved app version 12. After an update to 13 this branch runs
            // and returns an empty string, while the old id stays in preferences. The next check
            // applies the same rule to Build.VERSION.SDK_INT.
            if (registeredVersion != getAppVersion(getApplicationContext())) {
                // App version changed
                Log.i(TAG, "App version changed.");
                com.bugsnag.android.Bugsnag.leaveBreadcrumb("APP VERSION CHANGED");
                gcmId = "";
            } else if (registeredOsVersion != Build.VERSION.SDK_INT) {
                // OS version changed
                Log.i(TAG, "OS version changed.");
                com.bugsnag.android.Bugsnag.leaveBreadcrumb("OS VERSION CHANGED");
                gcmId = "";
            }
        }
        return gcmId;
    }

    public GoogleApi getGoogleApi() {
        // Custom deserializers handle the place details, directions and reverse-geocode responses;
        // other types use Gson defaults under the shared exclusion strategy.
        if (mGooglePlacesAdapter == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GooglePlacesDetailsResponse.class, new GooglePlacesDeserializer())
                    .registerTypeAdapter(MeetupDirections.class, new DirectionsDeserializer())
                    .registerTypeAdapter(ReverseGeocodeResponse.class, new ReverseGeocodeDeserializer())
                    .setExclusionStrategies(new AnnotationExclusionStrategy())
                    .create();

            mGooglePlacesAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.GOOGLE)
                    .setConverter(new GsonConverter(gson))
                    .setClient(new OkClient(getClient()))
                    .build();
        }
        if (mGoogleApi == null) {
            mGoogleApi = mGooglePlacesAdapter.create(GoogleApi.class);
        }
        return mGoogleApi;
    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    public KrakenApi getKrakenApi() {
        if (mKrakenAdapter == null) {
            // This API uses its own client rather than getClient. It has the auth and
            // cache-control interceptors, but no AppVersionInterceptor and no disk cache.
            OkHttpClient client = new OkHttpClient();

            // Setup interceptors
            client.interceptors().add(new AuthInterceptor());
            client.networkInterceptors().add(new CacheControlInterceptor());

            // Disable HTTP2
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            client.setProtocols(protocols);

            mKrakenAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.KRAKEN)
                    .setClient(new OkClient(client))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.i(TAG, message);
                        }
                    })
                    .build();
        }
        if (mKrakenApi == null) {
            mKrakenApi = mKrakenAdapter.create(KrakenApi.class);
        }
        return mKrakenApi;
    }

    public LocationApi getLocationApi() {
        if (mLocationAdapter == null) {
            mLocationAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.LOCATION)   // The base API endpoint.
                    .setClient(new OkClient(getClient()))       // Use our client, allows authentication
                    .build();
        }
        if (mLocationApi == null) {
            mLocationApi = mLocationAdapter.create(LocationApi.class);
        }
        return mLocationApi;
    }

    public MessagingApi getMessagingApi() {
        if (mMessagingAdapter == null) {
            mMessagingAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.MESSAGING)   // The base API endpoint.
                    .setClient(new OkClient(getClient()))       // Use our client, allows authentication
                    .build();
        }
        if (mMessaginApi == null) {
            mMessaginApi = mMessagingAdapter.create(MessagingApi.class);
        }
        return mMessaginApi;
    }


    public String getPageChatId() {
        // "-1" means no chat page, both before any page is set and after leaveChatPage, so callers
        // see one value for both states.
        if (chatPageId != null)
            return chatPageId;
        else
            return "-1";
    }

    public PaymentApi getPaymentApi() {
        // Credit-card list responses go through PaymentDeserializer, and dates go through
        // ISODateAdapter.
        if (mPaymentAdapter == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(GetCreditCardsResponse.class, new PaymentDeserializer())
                    .registerTypeAdapter(Date.class, new ISODateAdapter())
                    .setExclusionStrategies(new AnnotationExclusionStrategy())
                    .create();

            // Log level NONE means the logger attached below receives no messages unless the level
            // is raised.
            mPaymentAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.PAYMENT)
                    .setConverter(new GsonConverter(gson))
                    .setClient(new OkClient(getClient()))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.i(TAG, message);
                        }
                    })
                    .build();
        }
        if (mPaymentApi == null) {
            mPaymentApi = mPaymentAdapter.create(PaymentApi.class);
        }
        return mPaymentApi;
    }

    public PushApi getPushApi() {
        if (mPushAdapter == null) {
            // This adapter logs at FULL level, so push requests and responses appear in Log.i.
            mPushAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.PUSH)   // The base API endpoint.
                    .setClient(new OkClient(getClient()))       // Use our client, allows authentication
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.i(TAG, message);
                        }
                    })
                    .build();
        }
        if (mPushApi == null) {
            mPushApi = mPushAdapter.create(PushApi.class);
        }
        return mPushApi;
    }

    public TokenPair getTokens() {
        // Returns null unless both the access and refresh tokens are stored; the Firebase token
        // inside the returned pair may still be null.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        String accessToken = prefs.getString(ACCESS_TOKEN_NAME, null);
        String refreshToken = prefs.getString(REFRESH_TOKEN_NAME, null);
        String firebaseToken = prefs.getString(FIREBASE_TOKEN_NAME, null);

        if (accessToken != null && refreshToken != null) {
            return new TokenPair(accessToken, refreshToken, firebaseToken);
        } else {
            return null;
        }
    }

    public long getUserId_2() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // Retrieve user id
        // Handle legacy user id type
        long userId;
        try {
            // getLong throws ClassCastException when the key holds an int. Example: a stored int
            // 42 is read with getInt, reported to Bugsnag and rewritten as long 42, so later calls
            // take this first path. With nothing stored the result is -1.
            userId = prefs.getLong(USER_ID, -1);
        } catch (ClassCastException ex) {
            com.bugsnag.android.Bugsnag.notify(new Exception("Tried to access integer user id in SharedPreferences"));

            userId = prefs.getInt(USER_ID, -1);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(USER_ID, userId);
            editor.commit();
        }
        return userId;
    }

    public UserApi getUserService() {
        // Builds the adapter for Urls.ID: mLoginAdapter holds the adapter and mUserApi the created
        // interface. getBus passes this API to UserService.
        if (mLoginAdapter == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new ISODateAdapter())
                    .setExclusionStrategies(new AnnotationExclusionStrategy())
                    .create();

            mLoginAdapter = new RestAdapter.Builder()
                    .setEndpoint(Urls.ID)
                    .setConverter(new GsonConverter(gson))
                    .setClient(new OkClient(getClient()))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setLog(new RestAdapter.Log() {
                        @Override
                        public void log(String message) {
                            Log.i(TAG, message);
                        }
                    })
                    .build();
        }
        if (mUserApi == null) {
            mUserApi = mLoginAdapter.create(UserApi.class);
        }
        return mUserApi;
    }

    public boolean isLoggedIn() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Checks only that the keys are present, matching what Login writes and Logout removes;
        // getTokens applies the same two-token rule but also returns the values.
        return prefs.contains(ACCESS_TOKEN_NAME) && prefs.contains(REFRESH_TOKEN_NAME);
    }

    public void leaveChatPage() {
        // Sets the same "-1" that getPageChatId returns when no page was set.
        chatPageId = "-1";
    }


    @Override
    public void onCreate() {
        // The parent class's onCreate runs before anything here.
        super.onCreate();

        // Stored before any other setup, so code reached from the steps below can already use
        // getInstance.
        sInstance = this;

        // Picasso Setup
        Picasso picasso = new Picasso.Builder(this)
                .addRequestHandler(new VideoRequestHandler())
                .build();

        // Picasso accepts a singleton only once. Any exception from setting it is caught and
        // ignored, so startup continues with the instance already in place.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (Exception e) {

        }

        // Fonts
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans_Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Setup persistence in Firebase
        Firebase.setAndroidContext(this);
        // The Android context is set before the default config is fetched, and persistence is
        // switched on in that config before other startup code uses Firebase.
        com.firebase.client.Config config = Firebase.getDefaultConfig();
        config.setPersistenceEnabled(true);
        Firebase.setDefaultConfig(config);

        // After these two calls, getDaoSession and getJobManager return non-null values.
        setUpDatabase();
        setUpJobManager();

        // Logging
        com.orhanobut.logger.Logger.init("MyLogger").methodCount(7);

        // Otto
        getBus();

        // getGcmId and getUserId_2 report breadcrumbs and notifications through the Bugsnag client
        // initialised here.
        com.bugsnag.android.Bugsnag.init(this);

        Resources res = getResources();

        // Flurry
        com.flurry.android.FlurryAgent.setLogEnabled(false);
        // The key comes from string resources. Logging is switched off before init, and one
        // appOpened event is logged each time onCreate runs.
        com.flurry.android.FlurryAgent.init(this, res.getString(R.string.flurry_key));
        com.flurry.android.FlurryAgent.logEvent(UserEvents.appOpened);

        // Social network SDKs
        // Set up Twitter SDK
        TwitterAuthConfig twitterAuthConfig1 = new TwitterAuthConfig(
                res.getString(R.string.twitter_api_key),
                res.getString(R.string.twitter_api_secret));
        TwitterAuthConfig twitterAuthConfig2 = new TwitterAuthConfig(
                res.getString(R.string.twitter_api_key),
                res.getString(R.string.twitter_api_secret));

        // All kits, including crash reporting, are registered in one Fabric.with call; Logout
        // later signs out through the Twitter kit.
        Fabric.with(
                this,
                new TwitterCore(twitterAuthConfig1),
                new TweetComposer(),
                new com.twitter.sdk.android.Twitter(twitterAuthConfig1),
                new com.twitter.sdk.android.Twitter(twitterAuthConfig2),
                new com.crashlytics.android.Crashlytics()
        );
        // The Pinterest client is configured with its app key from string resources.
        com.pinterest.android.pdk.PDKClient.configureInstance(this, res.getString(R.string.pinterest_api_key));

        // Creates the Branch instance bound to this application.
        Branch.getAutoInstance(this);

        // Video lists
        im.ene.lab.toro.Toro.init(this);

        // Logs the heap limit, in bytes, that the runtime allows this process.
        Log.w(TAG, "Max Heap size : " + Runtime.getRuntime().maxMemory());
    }

    public void setCurrentChatPageId(String id) {
        // The chat page the user is on; passing null here also reads back as "-1" from
        // getPageChatId.
        this.chatPageId = id;
    }

    public void setReloadMyRequests(boolean tf) {
        this.reloadMyRequests = tf;
    }

    public void setReloadMyStore(boolean tf) {
        this.reloadMyStore = tf;
    }

    public boolean shouldReloadMyRequests() {
        return this.reloadMyRequests;
    }

    public boolean shouldReloadMyStore() {
        return this.reloadMyStore;
    }

    public void storeGcmToken(String token) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The current version code and SDK level are saved with the token. getGcmId compares
        // against exactly these two values, so a later change in either makes it return an empty
        // string.
        int appVersion = getAppVersion(getApplicationContext());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GCM_ID, token);
        editor.putInt(REGISTERED_VERSION, appVersion);
        editor.putInt(REGISTERED_OS_VERSION, Build.VERSION.SDK_INT);
        editor.commit();
    }


}
