// Stand-in for the analytics SDK (surveys): shows no surveys.
package com.brimelio.android.surveys

import com.brimelio.surveys.BrimeLioDisplaySurvey
import com.brimelio.surveys.Survey

class BrimeLioSurveysIntegration {
    companion object {
        @JvmStatic
        fun c(integration: BrimeLioSurveysIntegration): Any = Unit

        @JvmStatic
        fun f(integration: BrimeLioSurveysIntegration): Any = Unit

        @JvmStatic
        fun j(survey: Survey, integration: BrimeLioSurveysIntegration, id: String, display: BrimeLioDisplaySurvey): Any = Unit
    }
}
