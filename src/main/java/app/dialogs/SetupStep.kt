// Steps of the emergency alerts setup wizard (EmergencyAlertsDialogFragment), in display order.
package app.dialogs

enum class SetupStep {
    /**
     * The ordinals follow this order, from INTRO at 0 to SUCCESS at 5.
     */
    INTRO,
    PREFERENCES,
    PHONE,
    VERIFY,
    CRITICAL,
    SUCCESS
}
