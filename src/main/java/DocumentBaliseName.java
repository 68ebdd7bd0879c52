/**
 * Interface implementee par PreferenceDialog; elle n'a aucun membre.
 */
public interface DocumentBaliseName
{
}
