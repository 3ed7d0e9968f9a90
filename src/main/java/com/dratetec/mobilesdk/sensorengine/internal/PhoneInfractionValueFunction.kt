package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Folds phone infraction inputs into a running infraction value.
 */
internal class PhoneInfractionValueFunction : (Int, Int) -> Int {
  /**
   * Input 0 resets to 0; input 2, or input 1 while the value is 1, gives 1;
   * input 1 while the value is 0 gives 2; anything else keeps the current value.
   */
  override fun invoke(
    current: Int,
    input: Int,
  ): Int =
    if (input == 0) {
      0
    } else {
      // Example: current 0 with input 1 gives 2; a second input 1 keeps 2, since only current 1 or
      // input 2 gives 1.
      when {
        input == 2 ||
          (
            input == 1 &&
              current == 1
          ) -> {
          1
        }

        input == 1 &&
          current == 0
        -> {
          2
        }

        else -> {
          current
        }
      }
    }
}
