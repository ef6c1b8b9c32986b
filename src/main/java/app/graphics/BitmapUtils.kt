/*
 * Creates app bitmaps tagged with a platform color space, registers back-press handlers and
 * rejects negative arguments. createBitmap converts the int config, then picks the platform color
 * space in stages: first a matching named space, then the BT.2020 HLG or PQ space on API 34 and
 * above, then a custom ColorSpace.Rgb built from the source's primaries, white point and transfer
 * curve, and finally plain sRGB. The chosen space and config go to Bitmap.createBitmap, and the
 * result is wrapped in AppBitmap.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import app.colorspace.ColorSpaces
import app.graphics2.AppBitmap
import app.graphics2.BitmapConfigs
import app.graphics2.EotfFunction
import app.graphics2.OetfFunction

fun createBitmap(width: Int, height: Int, config: Int): AppBitmap {
   val colorSpace = ColorSpaces.Srgb
   BitmapConfigs.toBitmapConfig(config)
   val sdkInt = Build.VERSION.SDK_INT
   val bitmapConfig = BitmapConfigs.toBitmapConfig(config)
   // Each app color space with a platform counterpart maps to the matching named space; any other
   // space falls through to the else branch.
   val androidColorSpace = when (colorSpace) {
      ColorSpaces.Srgb -> ColorSpace.get(ColorSpace.Named.SRGB)
      ColorSpaces.Aces -> ColorSpace.get(ColorSpace.Named.ACES)
      ColorSpaces.Acescg -> ColorSpace.get(ColorSpace.Named.ACESCG)
      ColorSpaces.AdobeRgb -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
      ColorSpaces.Bt2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
      ColorSpaces.Bt709 -> ColorSpace.get(ColorSpace.Named.BT709)
      ColorSpaces.CieLab -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
      ColorSpaces.CieXyz -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
      ColorSpaces.DciP3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
      ColorSpaces.DisplayP3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
      ColorSpaces.ExtendedSrgb -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
      ColorSpaces.LinearExtendedSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
      ColorSpaces.LinearSrgb -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
      ColorSpaces.Ntsc1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
      ColorSpaces.ProPhotoRgb -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
      ColorSpaces.SmpteC -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
      else -> {
         // The HLG and PQ named spaces exist only from API 34, so older devices go straight to
         // building a custom space.
         val hdrColorSpace = if (sdkInt >= 34) {
            when (colorSpace) {
               ColorSpaces.Bt2020Hlg -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
               ColorSpaces.Bt2020Pq -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
               else -> null
            }
         } else {
            null
         }
         // If the HLG/PQ lookup gives null and the source is null too, the chain ends in plain
         // sRGB.
         hdrColorSpace ?: colorSpace?.let { source ->
            val whitePoint = source.whitePoint.toXyz()
            // The seven fields are copied in the a, b, c, d, e, f, gamma order that the platform
            // constructor takes.
            val transferParameters =
               source.gammaParams?.let {
                  ColorSpace.Rgb.TransferParameters(
                     it.a,
                     it.b,
                     it.c,
                     it.d,
                     it.e,
                     it.f,
                     it.gamma
                  )
               }

            // Android Rgb color spaces are built either from the seven transfer parameters
            // or, when those are missing, from the transfer functions themselves.
            val rgb: ColorSpace.Rgb
            if (transferParameters != null) {
               rgb = ColorSpace.Rgb(
                  source.name,
                  source.xy,
                  whitePoint,
                  transferParameters
               )
            } else {
               // Without gamma parameters, the source's oetf and eotf are wrapped for the
               // function-based constructor, and min and max set the value range of the space.
               val oetfFunctionBlock = OetfFunction(source.oetf)
               val eotfFunctionBlock = EotfFunction(source.eotf)

               rgb = ColorSpace.Rgb(
                  source.name,
                  source.xy,
                  whitePoint,
                  oetfFunctionBlock,
                  eotfFunctionBlock,
                  source.min,
                  source.max
               )
            }
            rgb
         } ?: ColorSpace.get(ColorSpace.Named.SRGB)
      }
   }
   // hasAlpha is passed as true, so every bitmap made here carries an alpha channel.
   val bitmap = Bitmap.createBitmap(
      /* display metrics */ null,
      width,
      height,
      bitmapConfig,
      /* hasAlpha */ true,
      androidColorSpace
   )
   return AppBitmap(bitmap)
}

/**
 * The receiver of the addCallback lambda is the OnBackPressedCallback itself, and it is passed on
 * so the handler can act on it; a non-null owner ties the callback to that lifecycle.
 */
fun OnBackPressedDispatcher.addBackPressedCallback(owner: LifecycleOwner?, onBackPressed: Function1<Any?, Unit>) {
   addCallback(owner) { onBackPressed(this) }
}

/**
 * Zero passes. A null name prints as null, so -3 gives the message "null cannot be negative but
 * was: -3".
 */
fun checkNonNegative(value: Int, name: String?) {
   if (value < 0) {
      throw IllegalArgumentException("$name cannot be negative but was: $value")
   }
}
