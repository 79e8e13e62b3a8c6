// Stand-in for the Places SDK's TypeFilter: the kind of place predictions are limited to.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS }
