/*
 * Field-free HomeComponent.Output singleton; as a data object, it prints by name.
 */
package com.valnodor.mobileapp.features.home.presentation

data object ShopRequested : HomeComponent.Output
