package com.lanrovo.feedback.lib

import provider.BaseFileProvider

/**
 * Feedback Kit 空实现
 */
class UFOFeedbackFileProvider : BaseFileProvider()
