// Stand-in for an AppLovin MAX error; the SDK reports one on a failed load or display.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
