package com.dortevia.application.ui.device

import com.dortevia.application.ui.PlainScreenActivity

// The energy usage screens, whose content is not part of this code: through the server (HTTPS
// mode) and on the local network.

class EnergyUsageChartActivity : PlainScreenActivity()

/**
 * Both screens show only the top bar with the activity's title.
 */
class EnergyUsageChartUpdActivity : PlainScreenActivity()
