/*
 * The sale model, single purchases or a subscription; AppPaths.type defaults to SINGLE.
 */
package com.galtenia.substore;

public enum ProductType { SINGLE, SUBSCRIPTION }
