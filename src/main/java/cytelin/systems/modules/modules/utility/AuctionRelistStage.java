/*
 * Three package-private constants; reordering them changes their ordinal values.
 */
package cytelin.systems.modules.modules.utility;

/**
 * Stages of the relist cycle, in the order they are stepped through.
 */
enum AuctionRelistStage {
    WAITING,
    WAITING_SCREEN,
    FIRST_CLICKED
}
