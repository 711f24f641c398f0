/*
 * Builds a fresh lookup from category key strings to drawable resource ids, with one group of
 * product-style keys followed by one group of service-style keys. Each call creates and returns a
 * new mutable HashMap, so a caller can change its own map without affecting later calls.
 */
package com.valbevel.android.ui.post;

import com.valbevel.android.R;

import java.util.HashMap;
import java.util.Map;

public class CategoriesIconMapper {

  /**
   * Lookups are exact and case-sensitive, and a key not listed here gives null from get, so
   * callers need their own fallback icon.
   */
  public static Map<String, Integer> newMap() {
    HashMap<String, Integer> map = new HashMap<>();
    map.put("art", R.drawable.ic_art);

    map.put("baby", R.drawable.ic_baby);
    map.put("homeappliance", R.drawable.ic_home);
    map.put("accessories", R.drawable.ic_accessories);
    map.put("sport", R.drawable.ic_sport);
    map.put("jewelry", R.drawable.ic_jewelry);
    map.put("computeraccs", R.drawable.ic_phone);
    map.put("pet", R.drawable.ic_pets);
    map.put("health", R.drawable.ic_food);
    map.put("book", R.drawable.ic_used);
    map.put("other", R.drawable.ic_otherproduct);

    map.put("healthservice", R.drawable.ic_beauty);
    map.put("cleaners", R.drawable.ic_cleaners);
    map.put("moving", R.drawable.ic_delivery);
    map.put("entertainment", R.drawable.ic_entertainment);
    map.put("computerservice", R.drawable.ic_design);
    map.put("hair", R.drawable.ic_hair);
    map.put("tutor", R.drawable.ic_tutor);
    map.put("fitness", R.drawable.ic_fitness);
    map.put("trades", R.drawable.ic_maintainence);
    map.put("photography", R.drawable.ic_events);
    map.put("otherservice", R.drawable.ic_otherservice);
    return map;
  }
}
