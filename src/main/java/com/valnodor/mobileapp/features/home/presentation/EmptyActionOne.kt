/*
 * Home output with no payload; as a plain class, its instances compare by identity.
 */
package com.valnodor.mobileapp.features.home.presentation

class EmptyActionOne : HomeComponent.Output
