// Stand-in for the ad SDK's base type of native ad content.
package com.anythink.nativead.unitgroup;

public abstract class a {
}
