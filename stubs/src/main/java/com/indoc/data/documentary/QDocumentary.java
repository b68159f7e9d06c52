/* Stand-in of the platform's document module (see README.md): the view of documents a list shows. */
package com.indoc.data.documentary;

public class QDocumentary extends Documentary {
}
