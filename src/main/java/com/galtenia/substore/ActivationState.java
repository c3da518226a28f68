/*
 * Activation states; AppPaths.activationState holds the current one, starting at INACTIVE.
 */
package com.galtenia.substore;

public enum ActivationState { INACTIVE, ACTIVE, ACTIVE_FORCE }
