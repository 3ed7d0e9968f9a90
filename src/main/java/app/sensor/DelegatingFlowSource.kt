/*
 * Implements ScreenStateSource by forwarding every member to the wrapped delegate, adding no
 * behavior of its own.
 */
package app.sensor

internal class DelegatingFlowSource(
    private val delegate: ScreenStateSource
) : ScreenStateSource by delegate
