/*
 * A home output that is a singleton with no payload, declared outside the Output list in
 * HomeComponent.
 */
package com.valnodor.mobileapp.features.home.presentation

data object NewProductsRequested : HomeComponent.Output
