// Stand-in for the Places SDK's AutocompleteSessionToken: groups queries into one session; the stand-in bills none.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
