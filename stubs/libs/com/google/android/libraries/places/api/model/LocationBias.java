// Stand-in for the Places SDK's LocationBias: an area that ranks predictions; the stand-in does not rank.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
