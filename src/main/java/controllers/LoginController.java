package controllers;

/**
 * The type of LoginActivity's loginController field, which nothing assigns or reads.
 */
public interface LoginController {
}
