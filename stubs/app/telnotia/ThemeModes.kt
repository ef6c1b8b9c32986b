// Stand-ins for the Yandex Pay SDK's theme and UI modes (com.yandex.pay:core is not served by Maven
// Central), as the SDK code under app.telnotia names them: the sheet follows the system setting.
package app.telnotia

enum class ThemeMode { SYSTEM }

enum class UiMode { SYSTEM }
