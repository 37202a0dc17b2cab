/*
 * Smoking categories; answers store ordinals, Never 0 through Heavy 4, so order matters.
 */
package com.galvanor.lifeexpectancy;

enum SmokingStatus {
    Never,
    LongTermQuitter,
    ShortTermQuitter,
    Light,
    Heavy,
}
