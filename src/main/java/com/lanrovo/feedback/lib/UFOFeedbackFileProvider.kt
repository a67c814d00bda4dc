package com.lanrovo.feedback.lib

import androidx.core.content.FileProvider

/**
 * Feedback Kit 空实现
 */
class UFOFeedbackFileProvider : FileProvider()
