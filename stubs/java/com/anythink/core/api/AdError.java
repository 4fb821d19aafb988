// Stand-in for the ad SDK's load and play error.
package com.anythink.core.api;

public class AdError {
    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "AdError{" + desc + "}";
    }
}
