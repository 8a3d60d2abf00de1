package com.dorrobex.act;

/**
 * The feedback screen.
 */
public final class FeedbackAct extends BaseAct {
}
