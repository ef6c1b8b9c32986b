// The CRM SDK's entry object as the messaging service names it (cloud.mindbox:mobile-sdk, not
// served by Maven Central): the same object as the stand-in cloud.galvenor.mobile_sdk.Galvenor.
package galvenor

typealias GalvenorHandler = cloud.galvenor.mobile_sdk.Galvenor
