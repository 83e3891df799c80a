// Stand-in for the analytics SDK (survey models).
package com.brimelio.surveys

class Survey(val id: String = "")

class BrimeLioDisplaySurvey(val id: String = "")
