// Stand-in for com.adjust.sdk:adjust-android (not served by Maven Central): the SDK's log levels.
package com.adjust.sdk

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS }
