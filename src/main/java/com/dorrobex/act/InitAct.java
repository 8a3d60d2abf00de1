package com.dorrobex.act;

/**
 * The first-run screen.
 */
public final class InitAct extends BaseAct {
}
