/*
 * HomeActions.Intent singleton with no fields; a data object gives it a readable toString.
 */
package app.orders.events

data object LoyaltyProgramRequested : HomeActions.Intent
