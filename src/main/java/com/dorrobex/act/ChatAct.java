package com.dorrobex.act;

/**
 * The chat with one user.
 */
public class ChatAct extends BaseAct {
}
