package com.ralralor.dca.sdk.model.checkout

// Matches a backslash followed by an escape character
private const val ESCAPE_CHARACTERS_PATTERN = "\\\\[ntrbfv'\"\\\\]"
