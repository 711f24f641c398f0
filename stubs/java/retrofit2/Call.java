// Stand-in for retrofit2.Call (Retrofit 2), which the project uses only as the return type of the
// Twitter Kit services; the Twitter stand-ins answer it through Twitter's Callback.
package retrofit2;

import com.twitter.sdk.android.core.Callback;

public interface Call<T> {

    void enqueue(Callback<T> callback);
}
