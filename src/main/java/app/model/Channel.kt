package app.model

import cloud.galvenor.mobile_sdk.models.operation.request.ChannelRequest

// The subscription channel: the CRM SDK's ChannelRequest.
typealias Channel = ChannelRequest
typealias PointOfContact = ChannelRequest
