package com.valnodor.mobileapp.features.orders.presentation.my_orders

import app.order.ui2.MainComponent2

/** Receives the main order list's outputs (RealMainMyOrdersComponent's onOutput). */
typealias ChildOutputHandler = (MainComponent2.Output) -> Unit
