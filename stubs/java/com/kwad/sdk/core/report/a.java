// Stand-in for the ad SDK's event reports: each is kept in `reports` as {name, ad, action, extra}.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static final List<Object[]> reports = new ArrayList<>();

    public static void a(AdTemplate ad, int action, JSONObject extra) {
        reports.add(new Object[]{"a", ad, action, extra});
    }

    public static void i(AdTemplate ad, JSONObject extra) {
        reports.add(new Object[]{"i", ad, null, extra});
    }
}
