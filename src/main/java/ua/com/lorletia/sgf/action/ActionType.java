/*
 * Lists the action kinds an ActionDescriptor's type can name; ActionCreator maps each kind to its
 * builder.
 */
package ua.com.lorletia.sgf.action;

/**
 * Kinds of action a descriptor can build. Each has its creator in the creator package.
 */
public enum ActionType {
    ALPHA, DELAY, REMOVE_ACTOR, REPEAT, ROTATE_BY, ROTATE_TO, SCALE_BY, SCALE_TO, SEQUENCE
}
