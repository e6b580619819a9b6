package com.tordatec.ybykxoqr.model

/** A switch that the backend holds; videoTape "0" allows screen recording. */
data class ValueBean(val videoTape: String)
